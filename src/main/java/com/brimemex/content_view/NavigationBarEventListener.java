package com.brimemex.content_view;

/**
 * Receives the clicks of a {@link NavigationBar}; the model is the node the bar shows.
 */
public interface NavigationBarEventListener<T> {

	void onNavigationBarClickListener(T model, NavigationBar navigationBar);

	void onBackClickListener(T model, NavigationBar navigationBar);

	void onNextClickListener(T model, NavigationBar navigationBar);

	void onHomeClickListener(T model, NavigationBar navigationBar);

	void onFlipPdfClickListener(T model, NavigationButton navigationButton);

	void onGlossarClickListener(T model, NavigationBar navigationBar);

	void onSendEmailClickListener(T model, NavigationBar navigationBar);

	void onPFLitchClickListener(T model, NavigationBar navigationBar);
}
