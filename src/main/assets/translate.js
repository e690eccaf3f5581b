// Injected into every browser page; "vBook" is the tab (BrowserTabView) that translates the page.
(function () {
    window.translatePage = function () {
        vBook.translatePage(document.body.innerHTML);
    };
    window.setVPTranslateContent = function () {
        document.body.innerHTML = vBook.getVPTranslateContent();
    };
    window.setHanVietTranslateContent = function () {
        document.body.innerHTML = vBook.getHanVietTranslateContent();
    };
    window.setRawContent = function () {
        document.body.innerHTML = vBook.getRawContent();
    };
    if (document.body) {
        vBook.onContentLoaded(document.body.innerText);
    }
})();
