package com.ixlerel.dev374815.app629252;

import android.app.Application;

/**
 * Base of AndromoApplication. Declares no members of its own.
 */
public class AirBopApplication extends Application {
}
