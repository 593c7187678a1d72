package unnamed

import androidx.compose.ui.text.j

class TextStyleKey(private val textStyle: j) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TextStyleKey) return false
		if (textStyle.j() != other.textStyle.j()) return false
		if (!textStyle.i().I(other.textStyle.i())) {
			return false
		}
		if (textStyle.g() != other.textStyle.g()) return false
		if (textStyle.e() != other.textStyle.e()) return false
		if (textStyle.h() != other.textStyle.h()) return false
		if (!FontFamilies.e(textStyle.f(), other.textStyle.f())) return false
		if (textStyle.b() != other.textStyle.b()) return false
		if (textStyle.d() !== other.textStyle.d()) return false
		if (textStyle.c() !== other.textStyle.c()) return false
		if (Constraints.l(textStyle.a()) != Constraints.l(other.textStyle.a())){
			return false
		}
		if (Constraints.k(textStyle.a()) != Constraints.k(other.textStyle.a())){
			return false
		}
		return true
	}

	override fun hashCode(): Int =
		textStyle.let {
			(((((((((it.j().hashCode() * 31 + it.i().J()) * 31 +
				it.g().hashCode()) * 31 +
				it.e()) * 31 +
				it.h().hashCode()) * 31 +
				FontFamilies.f(it.f())) * 31 +
				it.b().hashCode()) * 31 +
				it.d().hashCode()) * 31 +
				it.c().hashCode()) * 31 +
				Constraints.l(it.a()).hashCode()) * 31 +
				Constraints.k(it.a()).hashCode()
		}
}
