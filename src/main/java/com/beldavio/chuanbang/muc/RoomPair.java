/*
 * Pairs a room's MucAccount with one Occupant; both fields start as null.
 */
package com.beldavio.chuanbang.muc;

public final class RoomPair {

    public MucAccount room;
    public Occupant member;

    public RoomPair() {
    	
    }

}
