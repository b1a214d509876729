/*
 * Empty model that ties the base model layer to KidsTimerFragmentViewModel.
 */
package com.zenbezo.yestv.ui.fragments.kids_timer_page

import com.zenbezo.architecture.mvvm.model.LLBaseModel

class KidsTimerFragmentModel : LLBaseModel<KidsTimerFragmentViewModel?>()
