// Stand-in for the AnyThink ad SDK's default-network request info; the project passes none.
package com.anythink.core.api;

public class ATMediationRequestInfo {
}
