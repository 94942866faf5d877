/*
 * A serializable model with no fields and only a no-argument constructor.
 */
package com.telvanex.radio.east.timor.models;

import java.io.Serializable;

public class Category implements Serializable {

    public Category(){

    }

}
