package com.novell.beans.idirutil;

import java.util.Enumeration;

/**
 * A virtual collection of the beans, enumerated with hasMoreElements() and nextElement().
 */
public interface NWCollection extends Enumeration
{
}
