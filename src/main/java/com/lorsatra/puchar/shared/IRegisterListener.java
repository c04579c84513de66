package com.lorsatra.puchar.shared;

/**
 * Result of registration, with a reason or the confirmation address.
 */
public interface IRegisterListener {

    public void onRegisterFailed(String reason);

    public void onRegisterSuccess(String confirmUrl);

}
