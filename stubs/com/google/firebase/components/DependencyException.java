// Stand-in for com.google.firebase.components.DependencyException (served only as an AAR): an undeclared lookup.
package com.google.firebase.components;

public class DependencyException extends RuntimeException {
    public DependencyException(String message) {
        super(message);
    }
}
