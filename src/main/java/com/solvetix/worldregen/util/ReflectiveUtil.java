package com.solvetix.worldregen.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectiveUtil
{
    /**
     * Finds a declared field on the class or on one of its superclasses.
     */
    public static Field getField(Class<?> clazz, String name) throws NoSuchFieldException
    {
        // Walks up to Object; the first class declaring the name wins, so a field hiding a
        // superclass field of that name is the one returned.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass())
        {
            try
            {
                return c.getDeclaredField(name);
            }
            catch (NoSuchFieldException e)
            {
                // Look in the superclass
            }
        }
        // Thrown only after every class in the chain lacked the field.
        throw new NoSuchFieldException(name);
    }

    /**
     * Makes the field accessible and sets or clears its final modifier, so that an instance field can be set.
     * Java 12 and later hide the modifiers; there an accessible final instance field can be set as it is.
     */
    public static Field setFinal(Field field, boolean isFinal) throws IllegalAccessException
    {
        field.setAccessible(true);
        try
        {
            Field modifiers = Field.class.getDeclaredField("modifiers");
            modifiers.setAccessible(true);
            // Only the FINAL bit changes; all other modifiers are kept.
            modifiers.setInt(field, isFinal ? field.getModifiers() | Modifier.FINAL : field.getModifiers() & ~Modifier.FINAL);
        }
        catch (NoSuchFieldException e)
        {
            // Java 12 and later
        }
        return field;
    }
}
