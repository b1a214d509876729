package com.zenbezo.architecture;

import android.content.Context;

/**
 *  This class serves as a dependency container for the library.
 *  The ArchitectureApp is created from the client application and then we save different app-specific data from this instance.
 */

public class Architecture {

    private static Architecture ourInstance;
    public Context mArchitectureAppContext;
    public ArchitectureApp mArchitectureApp;

    private Architecture() {
    }

    /**
     * May run only once; a second call throws. Until it runs, getInstance returns null.
     */
    public static void init(ArchitectureApp parent) {
        if (ourInstance != null) {
            throw new IllegalStateException("The ArchitectureApp is already initialized");
        }
        ourInstance = new Architecture();
        // Keeps the application context returned by the parent.
        ourInstance.mArchitectureAppContext = parent.getApplicationContext();
        ourInstance.mArchitectureApp = parent;
    }

    public static Architecture getInstance() {
        return ourInstance;
    }



    public Context getArchitectureAppContext() { return mArchitectureAppContext; }

    public ArchitectureApp getArchitectureApp() {
        return mArchitectureApp;
    }

}
