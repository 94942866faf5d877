/*
 * An empty class with no fields or methods.
 */
package com.telvanex.radio.east.timor.models;

public class Settings {
}
