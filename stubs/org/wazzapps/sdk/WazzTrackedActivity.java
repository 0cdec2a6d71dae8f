// A stand-in for the Wazzapps SDK, which no registry here serves: only what the app calls.
package org.wazzapps.sdk;

public interface WazzTrackedActivity {
    String getActivityName();
}
