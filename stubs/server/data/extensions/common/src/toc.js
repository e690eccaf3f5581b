load('lib.js');

function execute(url) {
    var doc = Http.get(url).html();
    if (!doc) return null;
    var els = doc.select('a.chapter');
    var list = [];
    for (var i = 0; i < els.size(); i++) {
        var a = els.get(i);
        list.push({name: '' + a.text(), url: '' + a.attr('href'), host: BASE});
    }
    return Response.success(list);
}
