package com.pritalio.tc.ui.fragment;

/**
 * Bind Efun Fragment
 */
public class BindEfunFragment 
{
}
