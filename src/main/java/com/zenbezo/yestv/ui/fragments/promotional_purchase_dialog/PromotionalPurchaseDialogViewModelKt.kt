package com.zenbezo.yestv.ui.fragments.promotional_purchase_dialog
