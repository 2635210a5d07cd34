/*
 * Declares an empty model class with no fields or methods.
 */
package com.norreza.epweikeim.register.model;

public class RegisterModel {
}
