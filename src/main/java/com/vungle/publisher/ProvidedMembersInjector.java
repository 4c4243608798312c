/*
 * Dagger members injector that fills an AdComponentState with the ad component provider and the
 * current settings source; instances come only from the static factory.
 */
package com.vungle.publisher;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Injects the ad component provider and the settings source into an {@link AdComponent.AdComponentState}. */
public final class ProvidedMembersInjector implements MembersInjector {
  private final Provider<AdComponent> adProvider;
  private final Provider<AdConfig.SettingsSource> configProvider;

  @Override
  public final void injectMembers(Object instance) {
    // A non-state argument fails this cast; a null passes it and is rejected by the check below.
    AdComponent.AdComponentState state = (AdComponent.AdComponentState) instance;
    if (state == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    state.adComponentProvider = adProvider;
    // The component provider is stored for later lookups, while the settings source is resolved
    // now, once per injection.
    state.settingsSource = configProvider.get();
  }

  private ProvidedMembersInjector(Provider<AdComponent> adProvider, Provider<AdConfig.SettingsSource> configProvider) {
    // $assertionsDisabled is the constant true, so these null checks never throw.
    if (!$assertionsDisabled && adProvider == null)
      throw new AssertionError();
    this.adProvider = adProvider;
    if (!$assertionsDisabled && configProvider == null)
      throw new AssertionError();
    this.configProvider = configProvider;
  }

  public static MembersInjector<AdComponent.AdComponentState> create(Provider<AdComponent> adProvider, Provider<AdConfig.SettingsSource> configProvider) {
    return new ProvidedMembersInjector(adProvider, configProvider);
  }

  private static final boolean $assertionsDisabled = true;

}
