/*
 * Declares an empty model type with no fields, methods or base class.
 */
package com.minelio.model.social;

public class SurveyComposed {
}
