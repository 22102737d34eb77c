/*
 * Empty type that the copy dialog view implements so its controller can hold it.
 */
package com.pririnor.fx25.view.controller;

public interface BanksCopyDialogInterface {

}
