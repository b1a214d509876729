/*
 * Model layer for the joining screen, adding nothing to LLBaseModel.
 */
package com.zenbezo.yestv.ui.fragments.joining_with_barcode

import com.zenbezo.architecture.mvvm.model.LLBaseModel

class JoiningWithBarcodeFragmentModel: LLBaseModel<JoiningWithBarcodeFragmentViewModel>()
