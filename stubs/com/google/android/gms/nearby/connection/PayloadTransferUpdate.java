// Stand-in for Nearby Connections' transfer update; payloads here arrive whole at once.
package com.google.android.gms.nearby.connection;

public final class PayloadTransferUpdate {
}
