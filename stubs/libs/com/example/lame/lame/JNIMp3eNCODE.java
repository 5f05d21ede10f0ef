// Stands in for the LAME MP3 encoder's JNI wrapper (local module com.example.lame): the native encoder is not here, so this does nothing.
package com.example.lame.lame;

public class JNIMp3eNCODE {
    public void close() {
    }
}
