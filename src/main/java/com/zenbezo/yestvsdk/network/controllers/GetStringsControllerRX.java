/*
 * start is empty, so this controller never sends a request or notifies a listener.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.google.gson.internal.LinkedTreeMap;
import com.zenbezo.yestvsdk.network.YTVAbsController;

public class GetStringsControllerRX extends YTVAbsController<LinkedTreeMap> {

    @Override
    public void start() {


    }
}
