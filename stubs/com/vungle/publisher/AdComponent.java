// Stand-in for Vungle's injection component, with the state ProvidedMembersInjector fills.
package com.vungle.publisher;

import javax.inject.Provider;

public interface AdComponent {

    /** Members that ProvidedMembersInjector injects. */
    class AdComponentState {
        Provider<AdComponent> adComponentProvider;
        AdConfig.SettingsSource settingsSource;
    }
}
