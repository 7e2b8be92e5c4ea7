/*
 * Another empty Factory subinterface marked as needing API level 21.
 */
package app.compat;

import annotation.RequiresApi;

import core.Factory;

@RequiresApi(21)
public interface SavedStateFactory extends Factory {}
