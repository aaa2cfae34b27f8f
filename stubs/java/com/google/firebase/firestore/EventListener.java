// Stand-in for Firestore's EventListener (a snapshot listener).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, Exception error);
}
