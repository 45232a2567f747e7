/*
 * Stand-in for the freight location SDK (com.hdgq.locationlib), which no registry serves.
 * init keeps the application it is given; nothing is located or sent.
 */
package com.hdgq.locationlib;

import android.app.Application;

public class LocationOpenApi {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
