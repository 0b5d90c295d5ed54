/*
 * Single-step contract the login executor runs in order, where a null result lets it continue.
 */
package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.HSPResult;

interface Command
{
	HSPResult execute();
}
