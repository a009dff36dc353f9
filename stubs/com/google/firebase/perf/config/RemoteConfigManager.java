// Stand-in for com.google.firebase.perf.config.RemoteConfigManager (not served): only its type is used.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
}
