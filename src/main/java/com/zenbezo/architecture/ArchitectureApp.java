/*
 * Supplies the application Context that Architecture.init stores at setup.
 */
package com.zenbezo.architecture;

import android.content.Context;

public interface ArchitectureApp {

    Context getApplicationContext();

}
