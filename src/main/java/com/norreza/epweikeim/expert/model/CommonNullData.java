/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.norreza.epweikeim.expert.model;

public class CommonNullData {
}
