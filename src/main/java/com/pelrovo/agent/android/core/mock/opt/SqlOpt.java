/*
 * Member-less type that MockOptFactory.newSqlOptInstance declares as its return type.
 */
package com.pelrovo.agent.android.core.mock.opt;

public class SqlOpt {

}
