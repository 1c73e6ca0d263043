/*
 * Application class that adds nothing to MainApp and runs entirely on inherited behaviour.
 */
package com.taldavik.shamisweets;

import com.taldavik.shoplibs.MainApp;

public class Main extends MainApp
{
   
}
