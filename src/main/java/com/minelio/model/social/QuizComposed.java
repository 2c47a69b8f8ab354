/*
 * Empty class with no fields or methods.
 */
package com.minelio.model.social;

public class QuizComposed {

}
