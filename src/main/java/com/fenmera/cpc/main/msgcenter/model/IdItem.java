/*
 * Declares a contract for items that report a string unique identifier.
 */
package com.fenmera.cpc.main.msgcenter.model;

public interface IdItem {
	String getUniqueId();
}
