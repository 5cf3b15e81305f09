// Stand-in for the Easemob SDK's listener of contact-list changes (no IM roster here, so it is never told anything).
package com.easemob;

public interface RosterListener {
}
