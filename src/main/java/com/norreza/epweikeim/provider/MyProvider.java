/*
 * A FileProvider subclass that adds nothing; all its behaviour is inherited from FileProvider.
 */
package com.norreza.epweikeim.provider;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {

}
