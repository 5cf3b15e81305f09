// Stand-in for the Easemob SDK's listener of the IM connection (there is no IM connection here, so it is never told anything).
package com.easemob;

public interface ConnectionListener {
}
