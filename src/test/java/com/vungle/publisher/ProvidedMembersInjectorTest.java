/*
 * Checks what ProvidedMembersInjector writes into an AdComponentState, using providers that count
 * their calls in gets (index 0 for ads, 1 for config).
 */
package com.vungle.publisher;

import org.junit.Test;

import javax.inject.Provider;

import dagger.MembersInjector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

public class ProvidedMembersInjectorTest {
    private final AdConfig.SettingsSource settings = new AdConfig.SettingsSource();
    private final int[] gets = new int[2];
    private final Provider<AdComponent> ads = () -> {
        gets[0]++;
        return null;
    };
    private final Provider<AdConfig.SettingsSource> config = () -> {
        gets[1]++;
        return settings;
    };

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void injectStoresTheProviderAndResolvesTheSettingsOnce() {
        MembersInjector injector = ProvidedMembersInjector.create(ads, config);
        AdComponent.AdComponentState state = new AdComponent.AdComponentState();
        injector.injectMembers(state);
        assertSame(ads, state.adComponentProvider);
        assertSame(settings, state.settingsSource);
        // The AdComponent provider is stored as it is and never called, while the settings are
        // fetched exactly once.
        assertEquals(0, gets[0]);
        assertEquals(1, gets[1]);
        assertThrows(NullPointerException.class, () -> injector.injectMembers(null));
        // The raw MembersInjector lets a String compile, so the wrong type is only caught inside
        // injectMembers.
        assertThrows(ClassCastException.class, () -> injector.injectMembers("state"));
        // The failing calls must not reach the config provider.
        assertEquals(1, gets[1]);
    }
}
