// Stand-in for Vungle's ad configuration; only its settings source type is used.
package com.vungle.publisher;

public class AdConfig {

    /** Source of ad settings, which ProvidedMembersInjector injects. */
    public static class SettingsSource {
    }
}
