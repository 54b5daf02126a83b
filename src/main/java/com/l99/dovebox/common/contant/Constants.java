package com.l99.dovebox.common.contant;

/**
 * Empty; it defines no constants.
 */
public class Constants {
}
