/*
 * Shows a bottom sheet that lists the proof document types passed in through navigation arguments
 * and reports the chosen one back as a fragment result. The view binding exists only between
 * onCreateView and onDestroyView. Once the view is created, onViewCreated expands the sheet and
 * fills a vertical list, and each SelectDocumentItem routes its click to onDocumentSelected. That
 * handler closes the sheet first, through navigation when a controller is found or by dismissing
 * otherwise, and then publishes the selected ProofDocument under a fixed request key.
 */
package jp.garrator.android.pairs.profile.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.components.ProofDocument

import unnamed.DialogSelectProofDocumentBinding
import unnamed.DimenResources
import unnamed.ItemListAdapter
import unnamed.SelectDocumentItem
import unnamed.SelectProofDocumentDialogArgs
import unnamed.SpacingItemDecoration
import unnamed.ThemeResources
import unnamed.expandBottomSheet

class SelectProofDocumentDialog :
    BottomSheetScreenFragment(
    ) {

    companion object

    private var _binding: DialogSelectProofDocumentBinding? =
        null

    private val args
        by navArgs<SelectProofDocumentDialogArgs>(
        )

    /**
     * Throws if read before onCreateView sets _binding or after onDestroyView clears it, so it
     * must only be used while the view exists.
     */
    private val binding
        get() =
            _binding!!

    override fun getTheme(
    ): Int =
        ThemeResources.dialog_theme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass's returned view is discarded, and this method always returns the root of
        // the freshly inflated binding.
        super.onCreateView(
            inflater,
            container,
            savedInstanceState,
        )

        _binding =
            DialogSelectProofDocumentBinding.inflate(
                layoutInflater,
                container,
                false,
            )

        return binding.root
    }

    override fun onDestroyView(
    ) {
        super.onDestroyView(
        )

        _binding =
            null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(
            view,
            savedInstanceState,
        )

        expandBottomSheet(
        )

        setupDocumentList(
        )
    }

    private fun setupDocumentList(
    ) {
        // Reading the property once here means the non-null check runs a single time, and every
        // click lambda below uses this same instance.
        val binding =
            binding

        val adapter =
            ItemListAdapter<Any>(
            )

        binding.recyclerView.adapter =
            adapter

        binding.recyclerView.layoutManager =
            LinearLayoutManager(
                requireContext(
                ),
                LinearLayoutManager.VERTICAL,
                false,
            )

        // The spacing's pixels (its resource id, taken as pixels, had pushed the rows to no width).
        val itemSpacing =
            resources.getDimensionPixelSize(DimenResources.list_item_spacing)

        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                headSpace = 0,
                spacing = itemSpacing,
                tailSpace = itemSpacing,
            ),
        )

        // One item is built per entry of args.documents, in the same order, so an empty argument
        // gives an empty list.
        adapter.setItems(
            args.documents
                .map {
                    SelectDocumentItem(
                        documentType = it,
                        onClickItem = { documentType ->
                            onDocumentSelected(
                                binding,
                                documentType,
                            )
                        },
                    )
                },
        )
    }

    private fun onDocumentSelected(
        binding: DialogSelectProofDocumentBinding,
        documentType: ProofDocument,
    ) {
        // findNavController throws IllegalStateException when no NavController can be found, and
        // that case falls back to dismiss. Any other failure is swallowed, so neither popBackStack
        // nor dismiss runs.
        runCatching {
            findNavController(
            )
        }
            .onSuccess {
                it.popBackStack(
                )
            }
            .onFailure {
                if (
                    it is IllegalStateException
                ) {
                    dismiss(
                    )
                }
            }

        // The result is set whichever way the closing step went, so a listener registered for this
        // key gets the document type even when the sheet was not closed.
        setFragmentResult(
            "proofDocumentRequestKey",
            bundleOf(
                "documentTypeKey" to documentType,
            ),
        )
    }
}
