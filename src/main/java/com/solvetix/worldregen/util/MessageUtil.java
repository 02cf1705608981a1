/*
 * Turns every ampersand in a message into the section sign; a null message throws
 * NullPointerException.
 */
package com.solvetix.worldregen.util;

public class MessageUtil
{
    public static String sectionSymbol(String message)
    {
        return message.replace("&", "\u00a7");
    }
}
