/*
 * Concrete form of the abstract dummy binder, keeping a reference to its service.
 */
package jp.co.weltalin.android.common.login;

class DummyServiceStub extends YLoginServiceDummyStub {
	final YLoginService service;

	DummyServiceStub(YLoginService service) {
		super();
		this.service = service;
	}
}
