/*
 * Declares an empty, package-private class with no fields or methods.
 */
package com.ixrorio.hspls.api;

class XDRProtocol
{
}
