/*
 * Unchecked IllegalArgumentException subtype that carries only a message.
 */
package com.bratetia.library.config;

public final class ConfigArgumentException extends IllegalArgumentException
{
    public ConfigArgumentException(String message)
    {
        super(message);
    }
}
