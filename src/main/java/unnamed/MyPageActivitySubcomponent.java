/*
 * Declares a Dagger Android injector for MyPageActivity, with a factory interface that creates it.
 */
package unnamed;

import dagger.android.AndroidInjector;

import jp.garrator.android.pairs.mypage.ui.MyPageActivity;

public interface MyPageActivitySubcomponent extends AndroidInjector<MyPageActivity> {

    interface Factory extends AndroidInjector.Factory<MyPageActivity> {
    }
}
