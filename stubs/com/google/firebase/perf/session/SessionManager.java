// Stand-in for com.google.firebase.perf.session.SessionManager (not served): only its type is used.
package com.google.firebase.perf.session;

public class SessionManager {
}
