/*
 * Wraps one display string as an IContact; the value is set once in the constructor and has no
 * setter.
 */
package com.lorsatra.puchar.models;

import com.lorsatra.puchar.shared.IContact;

/**
 *
 * Implementacja interfejsu {@link com.lorsatra.puchar.shared.IContact}
 */

public class Contact implements IContact
{
    private String display;

    public Contact( String display )
    {
        this.display = display;
    }

    @Override
    public String getDisplay()
    {
        return display;
    }
}
