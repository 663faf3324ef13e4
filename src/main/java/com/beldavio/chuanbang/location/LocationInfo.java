/*
 * Serializable holder for an address, a city and latitude/longitude coordinates.
 */
package com.beldavio.chuanbang.location;

import java.io.Serializable;

public final class LocationInfo implements Serializable {

	public String address;

	public String city;

	public double latitude;

	public double longitude;
}
