package com.fyber.fairbid.mediation.abstr;

/** Stand-in for a network's limits on fetching while one of its ads is on screen. */
public class FetchConstraintsWhileOnScreen {
}
