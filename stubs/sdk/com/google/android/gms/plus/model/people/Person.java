/*
 * Stands in for Google Play services' com.google.android.gms.plus.model.people.Person (sign-in service
 * stand-in): the signed-in player as PlusClient.getCurrentPerson() gives it.
 */
package com.google.android.gms.plus.model.people;

public interface Person {
	String getId();

	String getDisplayName();
}
